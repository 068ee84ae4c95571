/*
 * Binds the ExpressionConfig companion's applicationContext property as a mutable property
 * reference whose get and set calls read and write that companion.
 */
package me.elrania.app.expression

import android.content.Context
import me.elrania.app.expression.ExpressionConfig.Companion as ConfigCompanion
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ApplicationContextReference(
  companion: ConfigCompanion) : MutablePropertyReference0Impl(companion, ConfigCompanion::class.java, "applicationContext", "getApplicationContext()Landroid/content/Context;", 0) {
  override fun get(): Any? {
    return (receiver as ConfigCompanion).applicationContext
  }

  /**
   * Casting to the non-null Context type makes a null or wrong-typed value throw instead of being
   * stored.
   */
  override fun set(value: Any?) {
    (receiver as ConfigCompanion).applicationContext = value as Context
  }
}
