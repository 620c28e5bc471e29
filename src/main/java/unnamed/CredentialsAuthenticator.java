/*
 * A javax.mail Authenticator that builds a PasswordAuthentication from the username and password
 * given to its constructor and returns that same object from getCredentials, which is also what
 * javax.mail gets when it asks for a password.
 */
package unnamed;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Holds the credentials given in the constructor.
 */
public final class CredentialsAuthenticator extends Authenticator {

    /**
     * Username + password.
     */
    public PasswordAuthentication credentials;

    /**
     * Construtor.
     */
    public CredentialsAuthenticator(String username, String password) {
        this.credentials = new PasswordAuthentication(username, password);
    }

    /**
     * @return the credentials
     */
    public final PasswordAuthentication getCredentials() {
        return credentials;
    }

    @Override
    protected final PasswordAuthentication getPasswordAuthentication() {
        return getCredentials();
    }

}
