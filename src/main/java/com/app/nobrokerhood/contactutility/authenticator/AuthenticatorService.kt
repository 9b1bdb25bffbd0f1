/*
 * Creates an AccountAuthenticator in onCreate and returns its iBinder to binding clients. Android
 * calls onCreate before onBind, so the lateinit field is set by then.
 */
package com.app.nobrokerhood.contactutility.authenticator

import accounts.AccountAuthenticator
import android.app.Service
import android.content.Intent
import android.os.IBinder

class AuthenticatorService : Service() {
    private lateinit var mAuthenticator: AccountAuthenticator
    override fun onBind(intent: Intent?): IBinder? {
        return mAuthenticator.iBinder
    }

    override fun onCreate() {
        super.onCreate()
        mAuthenticator = AccountAuthenticator(this)
    }
}
