/*
 * Binds each repository interface to its implementation as a Koin singleton, so every consumer
 * that asks for the interface shares one instance. Koin creates each implementation the first time
 * it is requested, not when the module loads. Each get() fills the constructor argument in its
 * position by type inference. The CoroutineDispatcher argument is resolved under the qualifier
 * "io", so a dispatcher with that name must be registered in a module loaded with this one.
 * Otherwise creating any of these repositories fails at runtime.
 */
package com.cyrelor.repository.di

import com.cyrelor.repository.network.ResultFlowTransformer
import com.cyrelor.repository.network.api.service.MovieService
import com.cyrelor.repository.repo.ad.AdRepository
import com.cyrelor.repository.repo.ad.AdRepositoryImpl
import com.cyrelor.repository.repo.duration.DurationRepository
import com.cyrelor.repository.repo.duration.DurationRepositoryImpl
import com.cyrelor.repository.repo.movie.MovieRepository
import com.cyrelor.repository.repo.movie.MovieRepositoryImpl
import com.cyrelor.repository.repo.movie.MovieSeriesRepository
import com.cyrelor.repository.repo.movie.MovieSeriesRepositoryImpl
import com.cyrelor.repository.repo.movie.comment.CommentRepository
import com.cyrelor.repository.repo.movie.comment.CommentRepositoryImpl
import com.cyrelor.repository.repo.search.SearchRepository
import com.cyrelor.repository.repo.search.SearchRepositoryImpl
import com.cyrelor.repository.repo.shortvideo.ShortVideoRepository
import com.cyrelor.repository.repo.shortvideo.ShortVideoRepositoryImpl
import com.cyrelor.repository.repo.task.TaskRepository
import com.cyrelor.repository.repo.task.TaskRepositoryImpl
import com.cyrelor.repository.repo.user.UserRepository
import com.cyrelor.repository.repo.user.UserRepositoryImpl
import com.cyrelor.repository.repo.version.VersionRepository
import com.cyrelor.repository.repo.version.VersionRepositoryImpl
import com.cyrelor.repository.repo.vip.VipRepository
import com.cyrelor.repository.repo.vip.VipRepositoryImpl
import com.cyrelor.repository.repo.wallet.WalletRepository
import com.cyrelor.repository.repo.wallet.WalletRepositoryImpl
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Adding a repository means pairing its interface type with its implementation in a single block
 * here. An unqualified get() for a type with no matching definition fails only when that
 * repository is first resolved.
 */
val repositoryModule = module {

    // The dispatcher is the first argument here, but it sits in a different position for other
    // implementations. Each qualified get() must follow its own constructor's parameter order.
    single<UserRepository> {
        UserRepositoryImpl(
            get(named("io")),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single<SearchRepository> {
        SearchRepositoryImpl(
            get(),
            get(),
            get(named("io")),
            get(),
        )
    }

    // Twelve positional arguments, with the dispatcher first. Reordering the constructor's
    // parameters of different types changes which definition each get() resolves.
    single<MovieRepository> {
        MovieRepositoryImpl(
            get(named("io")),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
            ,get()
            ,get()
            ,get()
        )
    }

    // The dispatcher comes last here, after seven unqualified arguments.
    single<CommentRepository> {
        CommentRepositoryImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(named("io")),
        )
    }

    single<VersionRepository> {
        VersionRepositoryImpl(
            get(),
            get(),
            get(named("io")),
        )
    }

    single<ShortVideoRepository> {
        ShortVideoRepositoryImpl(
            get(),
            get(),
            get(),
            get(named("io")),
            get(),
        )
    }

    single<DurationRepository> {
        DurationRepositoryImpl(
            get(),
            get(),
            get(named("io")),
            get(),
            get(),
            get(),
        )
    }

    single<AdRepository> {
        AdRepositoryImpl(
            get(),
            get(),
            get(named("io")),
            get(),
        )
    }

    single<VipRepository> {
        VipRepositoryImpl(
            get(),
            get(),
            get(named("io")),
            get(),
        get(),
        )
    }

    // The explicit type arguments state which definitions are resolved. They do not change the
    // result, because each type would otherwise be inferred from the constructor.
    single<MovieSeriesRepository> {
        MovieSeriesRepositoryImpl(
            get<MovieService>(),
            get<CoroutineDispatcher>(named("io")),
            get<ResultFlowTransformer>(),
        )
    }

    single<TaskRepository> {
        TaskRepositoryImpl(
            get(named("io")),
            get(),
            get(),
        )
    }

    // The dispatcher is taken last, after the transformer.
    single<WalletRepository> {
        WalletRepositoryImpl(
            get(),
            get<ResultFlowTransformer>(),
            get<CoroutineDispatcher>(named("io"))
        )
    }
}
