// Stand-in for the downloader's listener base class.
package f.a.a.o;

public abstract class a_2 implements c_2 {
}
