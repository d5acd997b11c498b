/*
 * Builds sample individual and merchant payment entities, creates an AMKDeeplink client from
 * command-line arguments or placeholder values, and prints the deep link generated for the
 * individual.
 */
package amk.sdk.deeplink;

import amk.sdk.deeplink.entity.model.AMKDLCurrency;
import amk.sdk.deeplink.entity.model.AMKDLIndividual;
import amk.sdk.deeplink.entity.model.AMKDLMerchant;

public class Test {
    public static void main(String[] arg) {
        AMKDLIndividual amkdlIndividual = new AMKDLIndividual("sample_user@devb",
                "12sfd3243700234234", "", "", AMKDLCurrency.USD, 0.5,
                "Sample Name", "Phnom Penh", "BIL00132N",
                "012345678", "AEONSENSOK", "no2");

        new AMKDLMerchant("sample_user@devb",
                "12sfd3243700234234", "1234567890", "", AMKDLCurrency.USD, 0.5,
                "Sample Name", "Phnom Penh", "BIL00132N",
                "012345678", "AEONSENSOK", "no2", null);

        // All three command-line values are used only when exactly three arguments are given, in
        // the order client ID, key path, token URL. Any other count falls back to every
        // placeholder, never a mix of the two.
        AMKDeeplink amkDeeplink = new AMKDeeplink(arg.length == 3 ? arg[0] : "YOUR_CLIENT_ID",
                arg.length == 3 ? arg[1] : "/Users/user/keys/private.key",
                arg.length == 3 ? arg[2] : "http://api.example/api/oauth/token");
        System.out.println(amkDeeplink.generateIndividualDeeplink(amkdlIndividual));
    }
}
