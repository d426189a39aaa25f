// Stand-in for the momo game SDK MDKPersional (type only).
package com.immomo.gamesdk.bean;

public class MDKPersional {
}
