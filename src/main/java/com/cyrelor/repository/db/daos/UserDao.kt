/*
 * Room DAO that upserts users into the user table, one UserEntity or a list, inserting new ids and
 * updating existing ones.
 */
package com.cyrelor.repository.db.daos;

import androidx.room.Dao;
import androidx.room.Upsert;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.UserEntity;

import kotlin.coroutines.Continuation;


@Dao
public interface UserDao {
    @Upsert
    suspend fun upsertUser(userEntity: UserEntity)

    @Upsert
    suspend fun upsertUsers(list: List<UserEntity>)
}
