/*
 * Holds which of two boost-screen variants is active and hands out the matching title, label,
 * description and colors for it. Nearly every getter compares functionType with
 * COOL_FUNCTION_TYPE, so any other value gives the default variant. init must run first: it stores
 * the type and a weak reference to a Context. The getters that read strings or colors return null
 * once that Context has been garbage-collected.
 */
package com.smart.cleaner.app.ui.boost

import android.content.Context
import com.smart.cleaner.StringResolver
import com.tool.fast.smart.cleaner.R
import java.lang.ref.WeakReference

/**
 * boost页面配置
 */
object BoostConfig {
    /**
     * Set only by init, so any getter that reads it before init throws
     * UninitializedPropertyAccessException. The reference is weak so this singleton does not keep
     * the passed Context alive.
     */
    lateinit var contextRef: WeakReference<Context>

    val DEFAULT_FUNCTION_TYPE = StringResolver.decode("")
    val COOL_FUNCTION_TYPE = StringResolver.decode("")

    val coolLabel = StringResolver.decode("")
    val defaultLabel = StringResolver.decode("")

    /**
     * Set by init, which falls back to DEFAULT_FUNCTION_TYPE when given null. Any value other than
     * COOL_FUNCTION_TYPE takes the non-cool branch in every getter.
     */
    private var functionType = StringResolver.decode("")

    fun getTitleResId(): Int? {
        if (functionType != COOL_FUNCTION_TYPE){
            return R.string.ay
        }else {
            return R.string.ax
        }
    }

    fun getTitle(): String?{
        val context = contextRef.get()
        if (functionType != COOL_FUNCTION_TYPE){
            return context?.resources?.getString(R.string.g8)
        }else {
            return context?.resources?.getString(R.string.ot)
        }
    }

    fun getPrimaryColor(): Int?{
        val context = contextRef.get()
        if (functionType != COOL_FUNCTION_TYPE){
            return context?.resources?.getColor(R.color.b8)
        }else {
            return context?.resources?.getColor(R.color.white)
        }
    }

    fun getSecondaryColor():Int?{
        val context = contextRef.get()
        if (functionType != COOL_FUNCTION_TYPE){
            return context?.resources?.getColor(R.color.white)
        }else {
            return context?.resources?.getColor(R.color.hn)
        }
    }

    fun getLabel(): String{
        if (functionType != COOL_FUNCTION_TYPE){
            return defaultLabel
        }else {
            return coolLabel
        }
    }

    fun getDescription():String?{
        val context = contextRef.get()
        if (functionType != COOL_FUNCTION_TYPE){
            return context?.resources?.getString(R.string.q9)
        }else {
            return context?.resources?.getString(R.string.cu)
        }
    }

    fun getIconResId():Int?{
        return R.mipmap.b3
    }

    fun isDefaultType():Boolean {
        return (functionType != COOL_FUNCTION_TYPE)
    }

    /**
     * Does not depend on functionType; both variants get the same background color.
     */
    fun getBackgroundColor():Int? {
        val context = contextRef.get()
        return context?.resources?.getColor(R.color.hn)
    }
    /**
     * This is the inverse of isDefaultType: it is true only for COOL_FUNCTION_TYPE, even though
     * the name suggests the default case.
     */
    fun getDefaultFlag():Boolean? {
        return (functionType == COOL_FUNCTION_TYPE)
    }
    /**
     * Calling this again replaces both the Context and the type, so later getter calls follow the
     * newest values.
     */
    fun init(context: Context, functionType: String?){
        contextRef = WeakReference(context)
        this.functionType = functionType ?: DEFAULT_FUNCTION_TYPE
    }


    fun getFunctionType(): String {
        return functionType
    }
}
