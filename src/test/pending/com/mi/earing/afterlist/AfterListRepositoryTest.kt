package com.mi.earing.afterlist

import com.mi.earing.player.PlayerTestSupport.idleUntil
import com.mi.earing.player.manager.PlayerTesting
import com.mi.earing.player.manager.PlayerTesting.audio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The play-later list (issue 5): adds once per id, keeps the order of adding, deletes by id. */
@RunWith(RobolectricTestRunner::class)
class AfterListRepositoryTest {
    private val repository = AfterListRepository.instance

    @Before
    fun setUp() = PlayerTesting.setUp()

    private fun <T> await(observable: rx.Observable<T>): T? {
        var result: T? = null
        var done = false
        observable.subscribe({ result = it; done = true }, { throw it })
        idleUntil { done }
        return result
    }

    @Test
    fun addsInOrderOnceEachAndDeletes() {
        for (id in listOf("103", "101", "102")) {
            await(repository.add(audio(id)))
            Thread.sleep(2)
        }
        assertEquals(false, await(repository.add(audio("101"))))
        repository.mCacheList.clear()
        assertEquals(listOf("103", "101", "102"), await(repository.fetchData())!!.map { it.id })

        await(repository.delete("101"))
        assertFalse(repository.exits("101"))
        assertEquals(listOf("103", "102"), await(repository.fetchData())!!.map { it.id })
    }
}
