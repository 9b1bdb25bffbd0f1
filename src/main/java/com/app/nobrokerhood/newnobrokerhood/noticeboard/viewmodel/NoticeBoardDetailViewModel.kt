package com.app.nobrokerhood.newnobrokerhood.noticeboard.viewmodel

import androidx.lifecycle.ViewModel
import app.noticeboard.NoticeBoardRepository

/**
 * The notice detail view model, as DaggerAppComponent builds it (over the notice board repository).
 * NoticeBoardDetailsActivity uses the repository itself, not this.
 */
class NoticeBoardDetailViewModel(private val repository: NoticeBoardRepository) : ViewModel()
