/*
 * Keeps the current account and the VAT settings as JSON strings in AppSettings under fixed keys,
 * decoding them with CloudEncoder on each read.
 */
package com.calnetor.irejuvenation.reposotory;

import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.datamodel.ARJAccount;
import com.calnetor.irejuvenation.datamodel.ARJVATSettings;

public class DataRepository {

    static final String ACCOUNT_KEY = "com.calnetor.irejuvenation.account";
    static final String VAT_KEY = "com.calnetor.irejuvenation.vatsettings";

    /**
     * Double-checked locking: volatile makes the fully built instance visible to other threads,
     * and the local copy limits the common path to one volatile read.
     */
    private static volatile DataRepository instance;
    public static DataRepository getInstance() {
        DataRepository dataRepository = instance;
        if (dataRepository == null) {
            synchronized (DataRepository.class) {
                dataRepository = instance;
                if (dataRepository == null) {
                    dataRepository = new DataRepository();
                    instance = dataRepository;
                }
            }
        }
        return dataRepository;
    }

    protected DataRepository() {}

    //region Current account
    public ARJAccount getCurrentAccount() {
        // Returns null when no account was stored; a stored string is decoded anew on every call.
        String json = AppSettings.getInstance().getString(ACCOUNT_KEY);
        if (json!=null){
            CloudEncoder decoder = CloudEncoder.getInstance();
            ARJAccount account = decoder.decode(json,ARJAccount.class);
            return account;
        } else {
            return null;
        }
    }

    public void saveAccount(ARJAccount account) {
        // A null account is ignored, leaving any stored account in place.
        if (account!=null) {
            String json = account.contentBody();
            AppSettings.getInstance().setString(ACCOUNT_KEY,json);
        }
    }
    //endregion

    //region VAT Settings
    public ARJVATSettings getVatSettings(){
        // With nothing stored, default settings are returned instead of null, but they are not
        // written back.
        String json = AppSettings.getInstance().getString(VAT_KEY);
        if (json!=null){
            CloudEncoder decoder = CloudEncoder.getInstance();
            return decoder.decode(json,ARJVATSettings.class);
        } else {
            return ARJVATSettings.createDefaultVatSettings();
        }
    }

    public void saveVatSettings(ARJVATSettings vatSettings) {
        if (vatSettings!=null) {
            // save() is called on the settings before they are serialized;
            // saveVatSettingsFromCloud skips that step and stores the content as received.
            vatSettings.save();
            String json = vatSettings.contentBody();
            AppSettings.getInstance().setString(VAT_KEY,json);
        }
    }

    public void saveVatSettingsFromCloud(ARJVATSettings settings) {
        if (settings != null) {
            String json = settings.contentBody();
            AppSettings.getInstance().setString(VAT_KEY,json);
        }
    }

    //endregion
}
