/*
 * Declares the injection method that the Hilt component exposes for populating
 * DocumentDetailActivity's fields.
 */
package com.app.nobrokerhood.newnobrokerhood.document_repository.ui.activity;

public abstract interface DocumentDetailInjector {
    public abstract void injectDocumentDetailActivity(com.app.nobrokerhood.newnobrokerhood.document_repository.ui.activity.DocumentDetailActivity documentDetailActivity);
}
