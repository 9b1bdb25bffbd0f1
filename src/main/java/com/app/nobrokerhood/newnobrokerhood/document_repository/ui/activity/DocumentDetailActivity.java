package com.app.nobrokerhood.newnobrokerhood.document_repository.ui.activity;

/**
 * The document detail screen that DocumentDetailActivityBase injects and DaggerAppComponent names.
 * The first commit holds only its Hilt base; no file starts it.
 */
public class DocumentDetailActivity extends DocumentDetailActivityBase {
}
