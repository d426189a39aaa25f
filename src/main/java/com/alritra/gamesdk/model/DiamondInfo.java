package com.alritra.gamesdk.model;

/** One entry of result.diamonds; the client only counts them. */
public class DiamondInfo {
}
