package com.cyrelor.feifei.di

import com.cyrelor.feifei.ad.AdViewModel
import com.cyrelor.feifei.ui.launcher.LauncherViewModel
import com.cyrelor.feifei.ui.main.MainViewModel
import com.cyrelor.feifei.ui.main.movieseries.MovieSeriesViewModel
import com.cyrelor.feifei.ui.main.profile.YoungModeViewModel
import com.cyrelor.feifei.ui.main.search.SearchViewModel
import com.cyrelor.feifei.ui.main.shortdrama.WatchProgressViewModel
import com.cyrelor.feifei.ui.main.shortvideo.ShortVideoCollectionViewModel
import com.cyrelor.feifei.ui.main.shortvideo.ShortVideoDetailViewModel
import com.cyrelor.feifei.ui.movie.CollectActionViewModel
import com.cyrelor.feifei.ui.movie.collect.CollectedMovieViewModel
import com.cyrelor.feifei.ui.movie.detail.CommentViewModel
import com.cyrelor.feifei.ui.movie.detail.MoviePlayViewModel
import com.cyrelor.feifei.ui.movie.history.MovieHistoryViewModel
import com.cyrelor.feifei.ui.redpacket.RedPacketViewModel
import com.cyrelor.feifei.ui.vip.InviteCodeViewModel
import com.cyrelor.feifei.ui.vip.VipCardViewModel
import com.cyrelor.feifei.ui.vip.record.ExchangeRecordViewModel
import com.cyrelor.feifei.ui.wallet.WalletViewModel
import com.cyrelor.feifei.ui.withdraw.WithdrawViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each viewModel entry builds an instance on request and keeps it in the owner's ViewModelStore,
 * so there is one instance per activity or fragment rather than one for the whole app.
 */
val viewModelModule = module {
    viewModel { LauncherViewModel() }
    viewModel { MainViewModel() }
    viewModel { ShortVideoDetailViewModel() }
    // Takes an Int injection parameter; fails with DefinitionParameterException when none is given
    viewModel { parameters -> ShortVideoCollectionViewModel(parameters.get<Int>()) }
    viewModel { CollectActionViewModel() }
    viewModel { CollectedMovieViewModel() }
    viewModel { MovieHistoryViewModel() }
    viewModel { WatchProgressViewModel() }
    // get() resolves the constructor argument from the Koin graph when this view model is first
    // requested, so a missing definition for that type fails there, not when the module is loaded.
    viewModel { MoviePlayViewModel(get()) }
    viewModel { CommentViewModel() }
    viewModel { SearchViewModel() }
    viewModel { VipCardViewModel() }
    viewModel { InviteCodeViewModel() }
    viewModel { ExchangeRecordViewModel() }
    viewModel { RedPacketViewModel() }
    viewModel { WalletViewModel() }
    viewModel { WithdrawViewModel() }
    viewModel { AdViewModel() }
    viewModel { YoungModeViewModel() }
    viewModel { MovieSeriesViewModel() }
}
