/*
 * Front for cloud calls that forwards each method to a CloudServiceImpl. Only login changes its
 * input: it hashes the raw password with SHA-512 before forwarding. Every method returns a
 * CallAction that has not run yet. No network work happens until the caller asks it for
 * resultLiveData, which runs the request on the shared CallAction executor.
 */
package com.calnetor.irejuvenation.cloud.syncv3.http;

import com.calnetor.irejuvenation.cloud.syncv3.model.ARJBaseNetworkObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJLicensingNetworkObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJNetworkDataObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJNewConfigurationNetworkObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJUserAccountNetworkObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJUserInfo;
import com.calnetor.irejuvenation.cloud.syncv3.model.Acknowledge;
import com.calnetor.irejuvenation.utils.ARJCryptoUtils;

import java.util.List;

public class CloudService implements ICloudService {
    /**
     * This delegate is created in the constructor and receives every call made on this class.
     */
    ICloudService mCloudServiceImpl;

    public CloudService() {
        mCloudServiceImpl = new CloudServiceImpl();
    }

    /**
     * A new CloudService, with its own new delegate, is built on each call; no instance is cached
     * or shared.
     */
    public static CloudService getInstance(){
        return new CloudService();
    }

    @Override
    public CallAction<ARJUserAccountNetworkObject> login(String userName, String rawPassword) {
        // The delegate expects an already hashed password, so callers of this class pass the raw
        // text and must not hash it themselves.
        String hashedPassword = ARJCryptoUtils.createSHA512(rawPassword);
        return mCloudServiceImpl.login(userName, hashedPassword);
    }

    @Override
    public CallAction<Integer> checkCredentials(String username, String password) throws ServiceException {
        return mCloudServiceImpl.checkCredentials(username, password);
    }

    @Override
    public CallAction<ARJUserInfo> getUserInfo(String username, String password) throws ServiceException {
        return mCloudServiceImpl.getUserInfo(username, password);
    }

    @Override
    public CallAction<String> getCloudUrl(String urlIdentifier) throws ServiceException {
        return mCloudServiceImpl.getCloudUrl(urlIdentifier);
    }

    @Override
    public CallAction<ARJBaseNetworkObject> sendAcknowledge(List<Acknowledge> acknowledge) throws ServiceException {
        return mCloudServiceImpl.sendAcknowledge(acknowledge);
    }

    @Override
    public CallAction<Integer> getSyncProgress(String username, String password) throws ServiceException {
        return mCloudServiceImpl.getSyncProgress(username, password);
    }

    @Override
    public CallAction<ARJNetworkDataObject> getNewData() throws ServiceException {
        return mCloudServiceImpl.getNewData();
    }

    @Override
    public CallAction<ARJNewConfigurationNetworkObject> getNewConfigurationData() throws ServiceException {
        return mCloudServiceImpl.getNewConfigurationData();
    }

    @Override
    public CallAction<ARJNetworkDataObject> getNewPublicData() throws ServiceException {
        return mCloudServiceImpl.getNewPublicData();
    }

    @Override
    public CallAction<ARJLicensingNetworkObject> getLicensingFromNetwork() throws ServiceException {
        return mCloudServiceImpl.getLicensingFromNetwork();
    }
}
