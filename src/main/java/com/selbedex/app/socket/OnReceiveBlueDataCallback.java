/*
 * Receives parsed responses, one method per response command, each with an int result; SN and auth
 * card also carry a string.
 */
package com.selbedex.app.socket;

public interface OnReceiveBlueDataCallback {
    void onGetSN(int result, String SN);

    void onGetAuthCard(int result, String authCard);

    void onGetSendBind(int result);

    void onGetResetResponse(int result);

    void onGetUnlockResponse(int result);

}
