package com.vivo.mobilead.model;

/** Stand-in for the vivo ad SDK's back-link info of a banner; the stand-in banner has no back link. */
public class BackUrlInfo {

    public BackUrlInfo(String backUrl, String btnName) {
    }
}
