// Stand-in for the Ketch downloader (com.ketch), not the real library: a download's states.
package com.ketch

enum class Status {
    QUEUED, STARTED, PROGRESS, SUCCESS, CANCELLED, FAILED, PAUSED, DEFAULT
}
