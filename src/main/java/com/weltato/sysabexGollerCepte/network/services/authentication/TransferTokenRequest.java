/*
 * Body for transfer-token-authenticate, filled through setters because there is no constructor.
 * Unlike the other requests it builds no Device and has no api_version, so app_id, device and
 * transfer_token stay null until they are set.
 */
package com.weltato.sysabexGollerCepte.network.services.authentication;

/**
 * This class is not Serializable, unlike the other request types here.
 */
public class TransferTokenRequest {
    public String app_id;
    public Device device;
    public String transfer_token;

    public String getApp_id() {
        return app_id;
    }

    public Device getDevice() {
        return device;
    }

    public String getTransfer_token() {
        return transfer_token;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setTransfer_token(String transfer_token) {
        this.transfer_token = transfer_token;
    }

    @Override
    public String toString() {
        return "TransferTokenRequest{" +
                "app_id='" + app_id + '\'' +
                ", device=" + device +
                ", transfer_token='" + transfer_token + '\'' +
                '}';
    }
}
