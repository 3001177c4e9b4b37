package app.di

import com.torvevel.app.TorveVelApp

object AppComponent {
    fun get(): TorveVelApp = TorveVelApp.instance
}
