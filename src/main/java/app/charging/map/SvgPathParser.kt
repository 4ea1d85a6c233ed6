/*
 * Turns an SVG path-data string into an android.graphics.Path in two passes. The first pass
 * records the index of every letter in the string. The second pass dispatches on each recorded
 * letter and reads that command's comma-separated arguments with splitArguments. The parser's
 * fields are state shared between these passes, so parse must run before splitArguments, and one
 * instance must not parse two strings at the same time.
 */
package app.charging.map

import android.graphics.Path
import android.graphics.PointF

class SvgPathParser {
    /**
     * The string being parsed, kept so that splitArguments can cut substrings out of it.
     */
    var path: String? = null
    var pathLength: Int = 0
    var position: Int = 0
    /**
     * Positions of the command letters in path, in ascending order; parse rebuilds this list on
     * every call.
     */
    val commandIndices: MutableList<Int> = ArrayList()
    /**
     * Multiplies every coordinate passed to Path, while currentPoint keeps the unscaled values;
     * with scale 2, "M10,20" moves to (20, 40).
     */
    var scale: Float = 1.0f


    fun parse(svgPath: String): Path {
        path = svgPath
        pathLength = svgPath.length
        position = 0
        val resultPath = Path()
        resultPath.fillType = Path.FillType.WINDING
        val currentPoint = PointF()
        // Clears the indices left over from a previous parse, so that splitArguments only sees
        // indices for this string.
        commandIndices.clear()
        // Every letter in the path data marks the start of a command
        while (position < pathLength) {
            val charAtCurrentPosition = path?.get(position) ?: continue
            if (charAtCurrentPosition in 'A'..'Z' || charAtCurrentPosition in 'a'..'z') {
                commandIndices.add(position)
            }
            position++
        }
        // This is the last valid index, not the number of commands, so an empty list gives -1 and
        // the loop is skipped.
        val commandCount = commandIndices.size - 1
        if (commandCount >= 0) {
            for (index in 0..commandCount) {
                when (svgPath[commandIndices[index]]) {
                    'm', 'M' -> {
                        splitArguments(index)?.let { args ->
                            currentPoint.set(args[0].toFloat(), args[1].toFloat())
                            resultPath.moveTo(currentPoint.x * scale, currentPoint.y * scale)
                        }
                    }

                    'l', 'L' -> {
                        splitArguments(index)?.let { args ->
                            currentPoint.set(args[0].toFloat(), args[1].toFloat())
                            resultPath.lineTo(currentPoint.x * scale, currentPoint.y * scale)
                        }
                    }

                    'h', 'H' -> {
                        splitArguments(index)?.let { args ->
                            currentPoint.set(args[0].toFloat(), currentPoint.y)
                            resultPath.lineTo(currentPoint.x * scale, currentPoint.y * scale)
                        }
                    }

                    'v', 'V' -> {
                        splitArguments(index)?.let { args ->
                            currentPoint.set(currentPoint.x, args[0].toFloat())
                            resultPath.lineTo(currentPoint.x * scale, currentPoint.y * scale)
                        }
                    }

                    'c', 'C' -> {
                        splitArguments(index)?.let { args ->
                            currentPoint.set(args[4].toFloat(), args[5].toFloat())
                            resultPath.cubicTo(
                                args[0].toFloat() * scale, args[1].toFloat() * scale,
                                args[2].toFloat() * scale, args[3].toFloat() * scale,
                                args[4].toFloat() * scale, args[5].toFloat() * scale
                            )
                        }
                    }

                    's', 'S' -> {
                        // The current point is the first control point, so the current point has
                        // to be updated after cubicTo rather than before.
                        splitArguments(index)?.let { args ->
                            resultPath.cubicTo(
                                currentPoint.x * scale, currentPoint.y * scale,
                                args[0].toFloat() * scale, args[1].toFloat() * scale,
                                args[2].toFloat() * scale, args[3].toFloat() * scale
                            )
                            currentPoint.set(args[2].toFloat(), args[3].toFloat())
                        }
                    }

                    'q', 'Q' -> {
                        splitArguments(index)?.let { args ->
                            currentPoint.set(args[2].toFloat(), args[3].toFloat())
                            resultPath.quadTo(
                                args[0].toFloat() * scale, args[1].toFloat() * scale,
                                args[2].toFloat() * scale, args[3].toFloat() * scale
                            )
                        }
                    }

                    't', 'T' -> {
                        // Uses the current point as the control point before moving the current
                        // point to the end point; the order of these two steps matters.
                        splitArguments(index)?.let { args ->
                            resultPath.quadTo(
                                currentPoint.x * scale, currentPoint.y * scale,
                                args[0].toFloat() * scale, args[1].toFloat() * scale
                            )
                            currentPoint.set(args[0].toFloat(), args[1].toFloat())
                        }
                    }

                    'a', 'A' -> {
                        // arcs are not supported
                    }

                    'z', 'Z' -> {
                        // Closing uses no arguments, so splitArguments is never called here.
                        resultPath.close()
                    }
                }
            }
        }
        return resultPath
    }

    /**
     * Returns the text between command i's letter and the next letter, split on commas. For
     * "M10,20L30,40Z" the indices are [0, 6, 12], and i = 1 gives "30,40", which splits to ["30",
     * "40"]. Only commas separate values, so spaces stay inside the strings.
     */
    fun splitArguments(i: Int): Array<String>? {
        var commandIndex = i
        // arguments run from after the command letter up to the next command
        val commandChar = path?.substring(commandIndices[commandIndex] + 1, commandIndices[commandIndex + 1])
        val splitedCommand = commandChar?.split(",")?.toTypedArray()
        return splitedCommand

    }
}
