/*
 * Success or failure callback for requests that return no payload.
 */
package me.elrania.app.im.phonenumber.sharecallplan.helper

interface RequestDataListener {
    fun onRequestSuccessful()
    fun onRequestFailed()
}
