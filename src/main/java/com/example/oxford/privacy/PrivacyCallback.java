/*
 * Callback that PrivacyDialog runs after the user agrees and the consent flag is saved.
 */
package com.example.oxford.privacy;

public interface PrivacyCallback {

    void onAgree();
}
