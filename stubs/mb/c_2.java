// Stand-in for the download library's download block type (shrunk name c_2), named by a listener
// callback that the stand-in downloader never makes.
package mb;

public class c_2 {
}
