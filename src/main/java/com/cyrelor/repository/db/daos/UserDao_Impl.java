/*
 * Implements UserDao on a RoomDatabase with one upsertion adapter shared by both methods. The
 * adapter binds a UserEntity to an INSERT and, when that hits a unique-key conflict, to an UPDATE
 * keyed on id. Each call runs through CoroutinesRoom.execute inside an explicit transaction that
 * commits only after setTransactionSuccessful.
 */
package com.cyrelor.repository.db.daos;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.UserEntity;

import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserDao_Impl implements UserDao {
    private final RoomDatabase __db;
    private final EntityUpsertionAdapter<UserEntity> __upsertionAdapterOfUserEntity;

    public UserDao_Impl(RoomDatabase database) {
        __db = database;
        __upsertionAdapterOfUserEntity = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<UserEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, UserEntity entity) {
                // id and vipExpiredTime are bound as longs with no null check, while nickname and
                // avatar are written as SQL NULL when they are null.
                statement.bindLong(1, entity.getId());
                if (entity.getNickname() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getNickname());
                }
                if (entity.getAvatar() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getAvatar());
                }
                statement.bindLong(4, entity.getVipExpiredTime());
            }

            @Override
            public String createQuery() {
                // A plain INSERT with no conflict clause, so an existing id raises the constraint
                // error that makes the adapter switch to the update.
                return "INSERT INTO `user` (`id`,`nickname`,`avatar`,`vipExpiredTime`) VALUES (?,?,?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter<UserEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, UserEntity entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getNickname() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getNickname());
                }
                if (entity.getAvatar() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getAvatar());
                }
                statement.bindLong(4, entity.getVipExpiredTime());
                // The fifth parameter is the WHERE key. Since it equals the id written in SET, the
                // update never changes a row's primary key.
                statement.bindLong(5, entity.getId());
            }

            @Override
            public String createQuery() {
                return "UPDATE `user` SET `id` = ?,`nickname` = ?,`avatar` = ?,`vipExpiredTime` = ? WHERE `id` = ?";
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed because every column binds as a long or a string.
        return Collections.emptyList();
    }

    @Override
    public Object upsertUser(final UserEntity userEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Inserts or updates one row. An exception skips setTransactionSuccessful, and
                    // endTransaction rolls the write back.
                    __upsertionAdapterOfUserEntity.upsert(userEntity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object upsertUsers(final List<UserEntity> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Each list element is inserted or updated in turn inside one transaction, so
                    // a failure on any element rolls back the whole list; an empty list writes
                    // nothing.
                    __upsertionAdapterOfUserEntity.upsert(list);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
