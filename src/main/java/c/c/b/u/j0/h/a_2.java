package c.c.b.u.j0.h;

/**
 * Declares no members, so instances carry no state or behaviour.
 */
public class a_2 {

}
