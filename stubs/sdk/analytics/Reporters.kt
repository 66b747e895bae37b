// Stand-in for the conversion-reporting SDK behind BdConvert (imported as analytics), not the real SDK: the
// app reaches the one conversion reporter under these two names too.
package analytics

typealias Analytics = conversion.ConversionTracker

typealias EventReporter = conversion.ConversionTracker
