package com.cyrelor.repository.db.daos;

import androidx.room.Dao;
import androidx.room.Upsert;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.UserEntity;

import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * DAO for user rows keyed by a numeric id.
 */
@Dao
public interface UserDao {
    @Upsert
    Object upsertUser(UserEntity userEntity, Continuation<? super Unit> continuation);

    /**
     * Each entity is inserted, or updated on conflict. The implementation runs the whole list in
     * one transaction.
     */
    @Upsert
    Object upsertUsers(List<UserEntity> list, Continuation<? super Unit> continuation);
}
