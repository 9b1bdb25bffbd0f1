// Stands in for the minified com.airbnb.lottie.LottieComposition (o4.i_2), which the decompiled files spell out.
package o4

typealias i_2 = com.airbnb.lottie.LottieComposition
