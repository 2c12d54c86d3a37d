// Stand-in for the downloader's listener type.
package f.a.a.o;

public interface c_2 {
}
