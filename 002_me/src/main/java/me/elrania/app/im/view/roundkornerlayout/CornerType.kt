/*
 * Names the single corners a radius can target, or all of them.
 */
package me.elrania.app.im.view.roundkornerlayout

enum class CornerType { ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT }
