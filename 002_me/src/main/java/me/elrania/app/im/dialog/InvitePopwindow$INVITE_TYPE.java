package me.elrania.app.im.dialog;
