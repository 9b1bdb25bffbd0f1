package com.app.nobrokerhood.newnobrokerhood.noticeboard.viewmodel

import androidx.lifecycle.ViewModel
import app.noticeboard.NoticeBoardRepository

/**
 * The notice board's view model, as DaggerAppComponent builds it (over the notice board
 * repository). NoticeBoardActivity uses the repository itself, not this.
 */
class NoticeBoardViewModel(private val repository: NoticeBoardRepository) : ViewModel()
