/*
 * Wraps one payload for the cloud together with its data type, target path and operation. It
 * precomputes the encoded text and its checksum, which the request builder sends as the body and
 * the checksum parameter. With no payload, the object carries an empty data type and no encoded
 * data or checksum, which suits operations that send no data.
 */
package com.calnetor.irejuvenation.cloud.network;

import com.calnetor.irejuvenation.datamodel.ARJAccount;
import com.calnetor.irejuvenation.utils.ARJCryptoUtils;
import com.calnetor.irejuvenation.utils.Encoding;

import java.nio.ByteBuffer;

public class ARJNetworkObject {

    private ByteBuffer element;
    private String dataType;
    private ARJNetworkObjectOperation operation;
    private String path;
    private ARJAccount account;
    private String dataEncoded;
    protected String md5sum;

    public ARJNetworkObject(ByteBuffer element, String dataType, String path,
                            ARJNetworkObjectOperation operation) {
        // The element must be backed by an accessible array because array() is read here; the
        // whole backing array is encoded, whatever the buffer's position and limit.
        if (element != null) {
            this.element = element;
            this.dataType = dataType;
            dataEncoded = Encoding.base32StringFromData2(element.array());
            // The checksum is taken over the encoded text, not the raw bytes, so it describes
            // exactly the string that goes out as the body for SYNC.
            md5sum = ARJCryptoUtils.md5(dataEncoded);
        } else {
            this.element = null;
            this.dataType = "";
            dataEncoded = null;
            md5sum = null;
        }
        this.operation = operation;
        this.path = path;
        // getPostRequestWithObject reads the cloud username and hash from this account when
        // credentials are included.
        this.account = ARJAccount.getInstance();
    }

    public ByteBuffer getElement() {
        return element;
    }

    public void setElement(ByteBuffer element) {
        this.element = element;
    }

    public String getDataType() {
        // Never returns null, so the result can go straight into a query parameter.
        return dataType != null ? dataType : "";
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }


    public ARJNetworkObjectOperation getOperation() {
        return operation;
    }

    public void setOperation(ARJNetworkObjectOperation operation) {
        this.operation = operation;
    }

    public ARJAccount getAccount() {
        return account;
    }

    public void setAccount(ARJAccount account) {
        this.account = account;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDataEncoded() {
        return dataEncoded;
    }

    public void setDataEncoded(String dataEncoded) {
        this.dataEncoded = dataEncoded;
    }

    public String getMd5sum() {
        return md5sum;
    }

    public void setMd5sum(String md5sum) {
        this.md5sum = md5sum;
    }

    /**
     * Hex text of the whole backing array, used as the acknowledge parameter for ACK and CONF_ACK;
     * null when there is no element.
     */
    public String getContent() {
        if (element == null) return null;
        return ARJCryptoUtils.hexadecimalString(element.array());
    }

}
