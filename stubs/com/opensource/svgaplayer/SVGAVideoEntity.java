// Stand-in for the SVGAPlayer animation library (com.opensource.svgaplayer), which cannot be had here: a parsed animation; the stand-in parses none.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
