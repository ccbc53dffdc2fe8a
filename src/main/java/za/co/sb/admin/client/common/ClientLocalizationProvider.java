/*
 * Adapts the shared LocalizationProvider interface to the client Internationalizer: one eagerly
 * built instance forwards both plain and parameterised key lookups to the Internationalizer
 * singleton and keeps no state.
 */
package za.co.sb.admin.client.common;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.platform.common.utils.LocalizationProvider;

/**
 * Implementation for {@link LocalizationProvider}
 *
 */
public class ClientLocalizationProvider implements LocalizationProvider {

    public static final ClientLocalizationProvider INSTANCE = new ClientLocalizationProvider();

    private ClientLocalizationProvider() {
        //Singleton
    }

    @Override
    public String retrieveValue(String key) {
        return Internationalizer.getInstance().retrieveValue(key);
    }

    @Override
    public String retrieveInternationalizedMessage(String key, String[] messageParams) {
        // The parameters go unchanged to the Internationalizer overload that fills them into the
        // message for the key.
        return Internationalizer.getInstance().retrieveValue(key, messageParams);
    }
}
