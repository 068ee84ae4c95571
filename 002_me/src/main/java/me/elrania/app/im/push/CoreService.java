package me.elrania.app.im.push;

public class CoreService {
}
