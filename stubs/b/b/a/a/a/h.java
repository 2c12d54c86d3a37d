// Stand-in for the in-app billing library's purchase details; none is ever made.
package b.b.a.a.a;

public class h {
}
