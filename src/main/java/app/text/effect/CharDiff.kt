package app.text.effect

/** One character kept from the old line in the new one (TextAnimator.diffs). */
class CharDiff
