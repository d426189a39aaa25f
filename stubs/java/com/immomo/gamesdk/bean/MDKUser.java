// Stand-in for the momo game SDK MDKUser (type only).
package com.immomo.gamesdk.bean;

public class MDKUser {
}
