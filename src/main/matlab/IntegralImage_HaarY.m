function an = IntegralImage_HaarY(row, col, s, img)
% IntegralImage_HaarY  Haar wavelet response in y of size s at (row, col).
%   an = IntegralImage_HaarY(row, col, s, img) is the lower half minus the upper half of the
%   s-by-s box centred on (row, col): positive where the image brightens downwards.

h = floor(s / 2);
an = IntegralImage_BoxIntegral(row, col - h, h, s, img) ...
   - IntegralImage_BoxIntegral(row - h, col - h, h, s, img);
end
