// Stand-in for the bus library.
package ru.p5277.cip.bus5277.enums;

public enum EResp { OK, NO_ANSWER }
