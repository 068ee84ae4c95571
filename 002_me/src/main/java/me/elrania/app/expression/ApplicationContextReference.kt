package me.elrania.app.expression

import android.content.Context
import me.elrania.app.expression.ExpressionConfig.Companion as c
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ApplicationContextReference(
  c1: c) : MutablePropertyReference0Impl(c1, c::class.java, "applicationContext", "getApplicationContext()Landroid/content/Context;", 0) {
  override fun get(): Any? {
    return (receiver as c).applicationContext
  }

  /**
   * A null or non-Context value throws at the cast instead of being stored.
   */
  override fun set(value: Any?) {
    (receiver as c).applicationContext = value as Context
  }
}
