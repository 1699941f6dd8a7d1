/* Stand-in for the vivo push SDK's unbind result command (not served by any registry): the push service's answer to
 * an unbind request (type code 11). */
package com.vivo.push.command;

import com.vivo.push.PushCommand;

public class UnBindCommand extends PushCommand {
    private final String requestId;
    private final int resultCode;
    private final String clientToken;

    public UnBindCommand(String requestId, int resultCode, String clientToken) {
        super(11);
        this.requestId = requestId;
        this.resultCode = resultCode;
        this.clientToken = clientToken;
    }

    /** The id of the request this result answers. */
    public String getCommandId() {
        return requestId;
    }

    /** The same id, as handed to the app's callback. */
    public String getRequestId() {
        return requestId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getClientToken() {
        return clientToken;
    }
}
