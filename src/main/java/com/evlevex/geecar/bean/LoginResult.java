/*
 * Read-only pair: with no setters or constructor arguments, user and token stay null unless
 * something fills them reflectively, as a json parser does.
 */
package com.evlevex.geecar.bean;

/**
 * The result of Authenticate/authencode: the user and, apart from it, the session token.
 */
public class LoginResult {
    private User user;
    private String token;

    public User getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }
}
