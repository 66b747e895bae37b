/*
 * Identity mapping for FunctionSwitchData that returns its argument unchanged.
 */
package com.cyrelor.repository.repo.movie

import com.cyrelor.repository.network.api.model.FunctionSwitchData

val functionSwitchIdentity: (FunctionSwitchData) -> FunctionSwitchData = { data -> data }
