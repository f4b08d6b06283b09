/*
 * Checks the object that Dagger's generated ViewModelFactory_Factory builds from a map of
 * ViewModel classes to providers. Each create call runs a provider again, so two calls give
 * different instances. A supertype with no entry of its own (Base) is served by a bound subtype's
 * provider. A class with no matching entry makes create throw IllegalArgumentException.
 */
package group.flowbird.mpp.di

import androidx.lifecycle.ViewModel
import javax.inject.Provider
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ViewModelFactoryTest {
    class Plain : ViewModel()
    open class Base : ViewModel()
    class Bound : Base()
    class Unbound : ViewModel()

    @Test
    fun buildsEachBoundModelAnewAndRejectsAnUnboundOne() {
        /**
         * Neither Base nor Unbound has an entry; only the lookup decides what they get.
         */
        val creators: Map<Class<out ViewModel>, Provider<ViewModel>> =
            mapOf(Plain::class.java to Provider { Plain() }, Bound::class.java to Provider { Bound() })
        // Built as the component builds it, through the generated factory.
        val factory = ViewModelFactory_Factory.create { creators }.get()

        assertTrue(factory.create(Plain::class.java) is Plain)
        assertNotSame(factory.create(Plain::class.java), factory.create(Plain::class.java))
        // A supertype is served by the provider of a bound subtype.
        assertTrue(factory.create(Base::class.java) is Bound)
        assertThrows(IllegalArgumentException::class.java) { factory.create(Unbound::class.java) }
    }
}
