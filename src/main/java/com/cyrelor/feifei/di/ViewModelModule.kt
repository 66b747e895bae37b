/*
 * Declares a Koin module that tells the dependency container how to build each screen's ViewModel
 * when a fragment or activity asks for one. Most entries use new(::X), which calls the constructor
 * and fills every argument with get() from other definitions, so nothing is built until a
 * ViewModel is requested. Entries that need values from the caller read them from the injection
 * parameters, either inline or through the Definition functions, which receive the current Scope
 * and those parameters. VerifyCodeViewModel is declared three times, once without a qualifier and
 * twice under string qualifiers, so callers pick a definition by passing the matching qualifier.
 * The module has effect only once it is included in the modules loaded into Koin.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ad.AdViewModel
import com.cyrelor.feifei.ui.followlist.FollowListViewModel
import com.cyrelor.feifei.ui.launcher.LauncherViewModel
import com.cyrelor.feifei.ui.loginv2.viewmodel.ChangePasswordViewModel
import com.cyrelor.feifei.ui.loginv2.viewmodel.ChangePhoneViewModel
import com.cyrelor.feifei.ui.loginv2.viewmodel.ForgetPasswordViewModel
import com.cyrelor.feifei.ui.loginv2.viewmodel.LoginV2ViewModel
import com.cyrelor.feifei.ui.loginv2.viewmodel.PasswordSettingViewModel
import com.cyrelor.feifei.ui.loginv2.viewmodel.RegisterV2ViewModel
import com.cyrelor.feifei.ui.loginv2.viewmodel.VerifyCodeViewModel
import com.cyrelor.feifei.ui.main.AppVersionCheckViewModel
import com.cyrelor.feifei.ui.main.MainViewModel
import com.cyrelor.feifei.ui.main.home.home.HomeViewModel
import com.cyrelor.feifei.ui.main.home.recommend.RecommendViewModel
import com.cyrelor.feifei.ui.main.movieseries.MovieSeriesViewModel
import com.cyrelor.feifei.ui.main.movieseries.detail.MovieCategoryDetailViewModel
import com.cyrelor.feifei.ui.main.movieseries.tab.MovieSeriesCuratedTabViewModel
import com.cyrelor.feifei.ui.main.movieseries.tab.MovieSeriesTabViewModel
import com.cyrelor.feifei.ui.main.profile.ProfileViewModel
import com.cyrelor.feifei.ui.main.profile.YoungModeViewModel
import com.cyrelor.feifei.ui.main.search.SearchViewModel
import com.cyrelor.feifei.ui.main.shortdrama.WatchProgressViewModel
import com.cyrelor.feifei.ui.main.shortvideo.ShortVideoCollectionViewModel
import com.cyrelor.feifei.ui.main.shortvideo.ShortVideoDetailViewModel
import com.cyrelor.feifei.ui.main.shortvideo.ShortVideoViewModel
import com.cyrelor.feifei.ui.movie.CollectActionViewModel
import com.cyrelor.feifei.ui.movie.collect.CollectedMovieViewModel
import com.cyrelor.feifei.ui.movie.detail.CommentViewModel
import com.cyrelor.feifei.ui.movie.detail.MoviePlayViewModel
import com.cyrelor.feifei.ui.movie.history.MovieHistoryViewModel
import com.cyrelor.feifei.ui.profile.AccountSettingViewModel
import com.cyrelor.feifei.ui.profile.UnregisterViewModel
import com.cyrelor.feifei.ui.redpacket.RedPacketViewModel
import com.cyrelor.feifei.ui.shortdrama.VideoCommentViewModel
import com.cyrelor.feifei.ui.userprofile.ChangeAvatarViewModel
import com.cyrelor.feifei.ui.userprofile.UserProfileViewModel
import com.cyrelor.feifei.ui.vip.InviteCodeViewModel
import com.cyrelor.feifei.ui.vip.VipCardViewModel
import com.cyrelor.feifei.ui.vip.record.ExchangeRecordViewModel
import com.cyrelor.feifei.ui.wallet.WalletViewModel
import com.cyrelor.feifei.ui.withdraw.WithdrawViewModel

import org.koin.androidx.viewmodel.dsl.viewModel

import org.koin.core.module.dsl.new

import org.koin.core.qualifier.named

import org.koin.dsl.module

val viewModelModule = module {
  // Koin runs this lambda only when the requesting ViewModelStoreOwner has no instance yet, and
  // the Android ViewModel store keeps that instance across configuration changes, so constructor
  // work happens once per owner. Every constructor dependency must be declared in some loaded
  // module, or the request fails when the ViewModel is first asked for.
  viewModel { new(::LauncherViewModel) }
  viewModel { new(::MainViewModel) }
  viewModel { new(::AppVersionCheckViewModel) }
  viewModel { new(::HomeViewModel) }
  viewModel { new(::RecommendViewModel) }
  viewModel { new(::ProfileViewModel) }
  viewModel { new(::AccountSettingViewModel) }
  viewModel { new(::UnregisterViewModel) }
  viewModel { new(::ShortVideoViewModel) }
  viewModel { new(::ShortVideoDetailViewModel) }
  // Takes an Int injection parameter; fails with DefinitionParameterException when none is given
  viewModel { parameters -> ShortVideoCollectionViewModel(parameters.get<Int>()) }
  viewModel { new(::CollectActionViewModel) }
  viewModel { new(::CollectedMovieViewModel) }
  viewModel { new(::MovieHistoryViewModel) }
  viewModel { new(::WatchProgressViewModel) }
  // get() resolves the SavedStateHandle of the requesting owner
  viewModel { MoviePlayViewModel(get()) }
  viewModel { new(::CommentViewModel) }
  viewModel { new(::SearchViewModel) }
  viewModel { new(::VipCardViewModel) }
  viewModel { new(::InviteCodeViewModel) }
  viewModel { new(::ExchangeRecordViewModel) }
  viewModel { new(::RedPacketViewModel) }
  viewModel { new(::WalletViewModel) }
  viewModel { new(::WithdrawViewModel) }
  viewModel { new(::AdViewModel) }
  viewModel { new(::YoungModeViewModel) }
  viewModel { new(::MovieSeriesViewModel) }
  // Two Int parameters (cid, bannerType) are ambiguous for new(::X): read them in order
  viewModel { parameters -> MovieSeriesTabViewModelDefinition(this, parameters) }
  viewModel { new(::MovieSeriesCuratedTabViewModel) }
  // Like the tab entry above, this hands the current Scope and the caller's parameters to a
  // definition function. That function decides how the parameters are read, so callers must pass
  // values in the order and types it expects.
  viewModel { parameters -> MovieCategoryDetailViewModelDefinition(this, parameters) }
  // Unqualified definition: a request made without a qualifier gets this one, never either of the
  // two qualified ones below, even though all three build the same class.
  viewModel { new(::VerifyCodeViewModel) }
  // Separate instances for verifying the old and the new phone number when changing phones
  viewModel(named("old_phone_verify_code")) { new(::VerifyCodeViewModel) }
  // A qualifier string distinct from the one above makes this a separate definition. A caller
  // asking for it must pass named with exactly this string.
  viewModel(named("new_phone_verify_code")) { new(::VerifyCodeViewModel) }
  viewModel { new(::RegisterV2ViewModel) }
  viewModel { new(::LoginV2ViewModel) }
  viewModel { new(::ForgetPasswordViewModel) }
  viewModel { new(::PasswordSettingViewModel) }
  viewModel { new(::ChangePasswordViewModel) }
  viewModel { new(::ChangePhoneViewModel) }
  viewModel { new(::VideoCommentViewModel) }
  viewModel { new(::UserProfileViewModel) }
  viewModel { new(::ChangeAvatarViewModel) }
  // The parameters object is forwarded without being read here, so a missing or misordered
  // argument surfaces only inside FollowListViewModelDefinition when the ViewModel is requested.
  viewModel { parameters -> FollowListViewModelDefinition(this, parameters) }
}
