function v = FastHessian_getLaplacian(row, column, a, b)
% FastHessian_getLaplacian  Laplacian sign of layer a at a grid point of layer b.
%   v = FastHessian_getLaplacian(row, column, a, b) is layer a's laplacian at the image
%   position of (row, column) in layer b's grid.

scale = b.step / a.step;
v = a.laplacian(sub2ind(size(a.laplacian), floor((row - 1) * scale) + 1, ...
                        floor((column - 1) * scale) + 1));
end
