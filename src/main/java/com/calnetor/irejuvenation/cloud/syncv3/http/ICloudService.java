/*
 * Contract for the cloud calls. Each method returns a CallAction that performs the request only
 * when its result is requested, so building an action has no network effect. Failures from the
 * request itself arrive as error CallResults, not as thrown exceptions.
 */
package com.calnetor.irejuvenation.cloud.syncv3.http;

import com.calnetor.irejuvenation.cloud.syncv3.model.ARJBaseNetworkObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJLicensingNetworkObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJNetworkDataObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJNewConfigurationNetworkObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJUserAccountNetworkObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJUserInfo;
import com.calnetor.irejuvenation.cloud.syncv3.model.Acknowledge;

import java.util.List;

public interface ICloudService {
    /**
     * CloudService hashes this password before forwarding it, while CloudServiceImpl sends it
     * unchanged, so the expected form depends on which implementation the caller holds.
     */
    CallAction<ARJUserAccountNetworkObject> login(String userName, String password);

    CallAction<Integer> checkCredentials(String username, String password) throws ServiceException;

    CallAction<ARJUserInfo> getUserInfo(String username, String password) throws ServiceException;

    CallAction<String> getCloudUrl(String urlIdentifier) throws ServiceException;

    CallAction<ARJBaseNetworkObject> sendAcknowledge(List<Acknowledge> acknowledge) throws ServiceException;

    CallAction<Integer> getSyncProgress(String username, String password) throws ServiceException;

    CallAction<ARJNetworkDataObject> getNewData() throws ServiceException;

    CallAction<ARJNewConfigurationNetworkObject> getNewConfigurationData() throws ServiceException;

    CallAction<ARJNetworkDataObject> getNewPublicData() throws ServiceException;

    CallAction<ARJLicensingNetworkObject> getLicensingFromNetwork() throws ServiceException;
}
