/*
 * Turns a Firebase Authentication error message into a numeric code by looking up the exact
 * message text in a hash map. init builds the map and GetCode reads it, so init must run before
 * any lookup. Until then m_StringList is null and GetCode throws NullPointerException. A message
 * that is not in the table yields -1, and so does one that differs only by case, spacing or
 * punctuation.
 */
package com.fenvilia;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuthErrorToCode {

    /**
     * This code is not in the table, so GetCode never returns it. At 30000 it lies above every
     * code the table holds (17000 to 20000), so callers can tell it apart from any looked-up
     * value.
     */
    public static final int ERROR_FIREBASE_AUTH_LINKGOOLE = 30000;

    /**
     * The map is public and mutable, so callers may add or replace entries after init. Keys are
     * full message strings, and matching is exact.
     */
    public Map<String, Integer> m_StringList;

    public void init()
    {
        // Each call builds a fresh map and discards any entries added since the previous call.
        m_StringList = new HashMap<>();
        m_StringList.put("The custom token format is incorrect. Please check the documentation.", 17000);
        m_StringList.put("Invalid configuration. Ensure your app's SHA1 is correct in the Firebase console.", 17002);
        m_StringList.put("The supplied auth credential is malformed or has expired.", 17004);
        m_StringList.put("The email address is badly formatted.", 17008);
        m_StringList.put("The password is invalid or the user does not have a password.", 17009);
        m_StringList.put("The supplied credentials do not correspond to the previously signed in user.", 17024);
        m_StringList.put("This operation is sensitive and requires recent authentication. Log in again before retrying this request.", 17014);
        m_StringList.put("An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address.", 17012);
        m_StringList.put("The email address is already in use by another account.", 17007);
        m_StringList.put("This credential is already associated with a different user account.", 17025);
        m_StringList.put("The user account has been disabled by an administrator.", 17005);
        m_StringList.put("The user's credential has expired. The user must sign in again.", 17021);
        m_StringList.put("There is no user record corresponding to this identifier. The user may have been deleted.", 17011);
        m_StringList.put("The user's credential is no longer valid. The user must sign in again.", 17017);
        m_StringList.put("This operation is not allowed. Enable the sign-in method in the Authentication tab of the Firebase console", 17006);
        m_StringList.put("We have blocked all requests from this device due to unusual activity. Try again later.", 17010);
        m_StringList.put("The given password is too weak, please choose a stronger password.", 17026);
        m_StringList.put("The out of band code has expired.", 17029);
        m_StringList.put("The out of band code is invalid. This can happen if the code is malformed, expired, or has already been used.", 17030);
        m_StringList.put("The email template corresponding to this action contains invalid characters in its message. Please fix by going to the Auth email templates section in the Firebase Console.", 17031);
        m_StringList.put("The email corresponding to this action failed to send as the provided recipient email address is invalid.", 17033);
        m_StringList.put("The email template corresponding to this action contains an invalid sender email or name. Please fix by going to the Auth email templates section in the Firebase Console.", 17032);
        m_StringList.put("An email address must be provided.", 17034);
        // The codes are not contiguous. Most sit in the 17000s, but this message uses 19001 and
        // the phone-credential failure below uses 19000.
        m_StringList.put("A password must be provided.", 19001);
        m_StringList.put("To send verification codes, provide a phone number for the recipient.", 17041);
        m_StringList.put("The format of the phone number provided is incorrect. Please enter the phone number in a format that can be parsed into E.164 format. E.164 phone numbers are written in the format [+][country code][subscriber number including area code].", 17042);
        m_StringList.put("The phone auth credential was created with an empty sms verification code", 17043);
        m_StringList.put("The sms verification code used to create the phone auth credential is invalid. Please resend the verification code sms and be sure use the verification code provided by the user.", 17044);
        m_StringList.put("The phone auth credential was created with an empty verification ID", 17045);
        m_StringList.put("The verification ID used to create the phone auth credential is invalid.", 17046);
        m_StringList.put("An error occurred during authentication using the PhoneAuthCredential. Please retry authentication.", 19000);
        m_StringList.put("The sms code has expired. Please re-send the verification code to try again.", 17051);
        m_StringList.put("The sms quota for this project has been exceeded.", 17052);
        // This message and the next both map to 17028, so the returned code alone cannot show
        // which of the two was received.
        m_StringList.put("This app is not authorized to use Firebase Authentication. Please verify that the correct package name and SHA-1 are configured in the Firebase Console.", 17028);
        m_StringList.put("The API that you are calling is not available on devices without Google Play Services.", 17028);
        // The unknown-error message has its own code, 20000, which is separate from the -1
        // returned for a message missing from the table.
        m_StringList.put("An unknown error occurred.", 20000);
    }

    public int GetCode(String _errorMsg)
    {
        // Example: "The email address is badly formatted." returns 17008, while the same text
        // without its final period finds no entry and returns -1.
        Integer code = m_StringList.get(_errorMsg);
        if(code==null)
            return -1;
        else
            return code;
    }



}
