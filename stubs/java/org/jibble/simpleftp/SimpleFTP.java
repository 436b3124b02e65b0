// Stand-in for an unavailable library (a simple FTP client), written from the app's callers
// (MangoFtpClient.uploadFileSimple). Each call is handed on to commons-net's FTPClient.
package org.jibble.simpleftp;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.IOException;

public class SimpleFTP {
    private final FTPClient client = new FTPClient();

    public void connect(String host, int port, String user, String pass) throws IOException {
        client.connect(host, port);
        if (!client.login(user, pass)) {
            client.disconnect();
            throw new IOException("FTP login failed: " + client.getReplyString());
        }
    }

    public boolean bin() throws IOException {
        return client.setFileType(FTP.BINARY_FILE_TYPE);
    }

    public boolean cwd(String dir) throws IOException {
        return client.changeWorkingDirectory(dir);
    }

    public void disconnect() throws IOException {
        try {
            client.logout();
        } finally {
            client.disconnect();
        }
    }
}
