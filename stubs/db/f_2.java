// Stand-in for the download library's download info type (shrunk name f_2), named by a listener
// callback that the stand-in downloader never makes.
package db;

public class f_2 {
}
