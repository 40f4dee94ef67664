package com.mi.earing.player.manager.content

interface NextPreContentControlI {

    /**
     *是否需要控制上一曲
     */
    fun handlePre(): Boolean {
        // Returning false leaves previous-track handling uncontrolled unless overridden.
        return false
    }

    /**
     *是否需要控制下一曲
     */
    fun handleNext(isCompete: Boolean): Boolean {
        // Same default for next-track handling.
        return false
    }

    /**
     * Whether the next step is taken over here (true: the caller does not go on to the next item).
     */
    fun isCompete(complete: Boolean): Boolean {
        return false
    }

    /**
     * Whether there is a next item beyond the play list.
     */
    fun hasNext(): Boolean {
        return false
    }
}
